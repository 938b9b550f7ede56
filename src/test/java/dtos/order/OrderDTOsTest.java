/*
 * Checks the order DTOs with a mapper that has the Joda module. A template field reads its key
 * through the FieldKey rules. Listing and filter requests read ISO times into DateTime values and
 * read their filter values as string arrays. Listing and filter responses use FieldKey values as
 * map keys, so fixed and dynamic keys can sit in one map. Template fields and listing responses
 * must also survive a write-and-read round trip.
 */
package dtos.order;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import dtos.factory_config.TemplateObjects.DynamicFieldKey;
import dtos.factory_config.TemplateObjects.FixedFieldKey;
import dtos.factory_config.TemplateObjects.TDataType;
import dtos.factory_config.TemplateObjects.TFieldType;
import dtos.order.SearchDTOs.FiltersRequestDTO;
import dtos.order.SearchDTOs.FiltersResponseDTO;
import dtos.order.SearchDTOs.OrderBctxListingRequestDTO;
import dtos.order.SearchDTOs.OrderBctxListingResponseDTO;
import dtos.order.SearchDTOs.OrderItemDTO;

import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.Test;

public class OrderDTOsTest {

	/**
	 * Without the Joda module, the startTime and endTime fields below could not be read as
	 * DateTime.
	 */
	private final ObjectMapper mapper = new ObjectMapper().registerModule(new JodaModule());

	@Test
	public void orderTemplateFieldReadsAndRoundTrips() throws Exception {
		// The key "qty" resolves to the fixed key PLAN_QTY, not to a dynamic key named qty.
		final OrderTemplateField field = mapper.readValue("{\"key\":\"qty\",\"display\":\"Qty\",\"fieldType\":\"VALUE\","
				+ "\"dataType\":\"INTEGER\",\"fieldOrder\":3,\"displayOrder\":1}", OrderTemplateField.class);
		assertEquals(OrderTemplateField.builder().key(FixedFieldKey.PLAN_QTY).display("Qty").fieldType(TFieldType.VALUE)
				.dataType(TDataType.INTEGER).fieldOrder(3).displayOrder(1).build(), field);
		// Re-reading the written field gives an equal object, so PLAN_QTY's wire text "qty" maps
		// back to the same constant.
		assertEquals(field, mapper.readValue(mapper.writeValueAsString(field), OrderTemplateField.class));
	}

	@Test
	public void searchRequestsRead() throws Exception {
		final OrderBctxListingRequestDTO listing = mapper.readValue("{\"factoryId\":\"f1\",\"startTime\":\"2026-01-01T00:00:00Z\","
				+ "\"endTime\":\"2026-02-01T12:30:00Z\",\"filters\":{\"buyer\":[\"b1\",\"b2\"]},\"page\":2,\"pageSize\":50}",
				OrderBctxListingRequestDTO.class);
		// Comparing millis checks only the instant, because Joda's DateTime.equals also compares
		// time zone and chronology, which the parsed value might not share with a UTC-built one.
		assertEquals(new DateTime(2026, 1, 1, 0, 0, DateTimeZone.UTC).getMillis(), listing.getStartTime().getMillis());
		assertEquals(new DateTime(2026, 2, 1, 12, 30, DateTimeZone.UTC).getMillis(), listing.getEndTime().getMillis());
		// Filter values are String arrays, which plain equals would compare by identity, so the
		// contents are compared element by element.
		assertArrayEquals(new String[] { "b1", "b2" }, listing.getFilters().get("buyer"));
		// pageSize is an Integer object, so the expected value is boxed to match.
		assertEquals(Integer.valueOf(50), listing.getPageSize());

		final FiltersRequestDTO filters = mapper.readValue("{\"factoryId\":\"f1\",\"filterKeys\":[\"Buyer\",\"lot\"],"
				+ "\"selectedFilters\":{\"style\":[\"s1\"]},\"startTime\":\"2026-01-01T00:00:00Z\"}", FiltersRequestDTO.class);
		// "Buyer" in mixed case becomes the fixed BUYER key, while "lot" stays a dynamic key, and
		// the list keeps the request's order.
		assertEquals(List.of(FixedFieldKey.BUYER, new DynamicFieldKey("lot")), filters.getFilterKeys());
		assertArrayEquals(new String[] { "s1" }, filters.getSelectedFilters().get("style"));
		assertEquals(new DateTime(2026, 1, 1, 0, 0, DateTimeZone.UTC).getMillis(), filters.getStartTime().getMillis());
	}

	@Test
	public void listingResponseReadsFieldKeysAndRoundTrips() throws Exception {
		// Map keys go through the same FieldKey rules as values: "po" and "PO" both become PO,
		// "qty" becomes PLAN_QTY and "lot" stays dynamic.
		final OrderBctxListingResponseDTO response = mapper.readValue("{\"totalRecords\":2,\"orderItems\":["
				+ "{\"orderFields\":{\"po\":\"P1\",\"qty\":\"3\",\"lot\":\"L7\"}},{\"orderFields\":{\"PO\":\"P2\"}}]}",
				OrderBctxListingResponseDTO.class);
		assertEquals(OrderBctxListingResponseDTO.builder().totalRecords(2L).orderItems(List.of(
				OrderItemDTO.builder().orderFields(Map.of(FixedFieldKey.PO, "P1", FixedFieldKey.PLAN_QTY, "3",
						new DynamicFieldKey("lot"), "L7")).build(),
				OrderItemDTO.builder().orderFields(Map.of(FixedFieldKey.PO, "P2")).build())).build(), response);
		// Writing the response puts each key back as its wire text, and reading it again gives an
		// equal response.
		assertEquals(response, mapper.readValue(mapper.writeValueAsString(response), OrderBctxListingResponseDTO.class));
	}

	@Test
	public void filtersResponseReadsFieldKeys() throws Exception {
		// An empty array reads as an empty list under its key, so the "lot" entry is kept rather
		// than dropped.
		assertEquals(Map.of(FixedFieldKey.BUYER, List.of("b1", "b2"), new DynamicFieldKey("lot"), List.of()),
				mapper.readValue("{\"orderFields\":{\"buyer\":[\"b1\",\"b2\"],\"lot\":[]}}", FiltersResponseDTO.class)
						.getOrderFields());
	}
}
