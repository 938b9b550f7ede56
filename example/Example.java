/*
 * Builds one Jackson ObjectMapper with the Joda module and uses it to read three JSON strings into
 * library DTOs: an order template field, a source, and a listing request. It prints each result,
 * then serializes the listing request back to JSON.
 */
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import dtos.models.Source;
import dtos.order.OrderTemplateField;
import dtos.order.SearchDTOs.OrderBctxListingRequestDTO;

/**
 * Reads a few JSON documents into the library's DTOs with the caller's own ObjectMapper, prints
 * them, and writes one back as JSON.
 */
public class Example {

	public static void main(final String[] args) throws Exception {
		// The Joda module is what lets this mapper read the listing request's startTime and
		// endTime strings as date-time values. It is registered once, before any read that needs
		// it.
		final ObjectMapper mapper = new ObjectMapper().registerModule(new JodaModule());

		final OrderTemplateField field = mapper.readValue(
				"{\"key\":\"PO\",\"display\":\"PO number\",\"fieldType\":\"VALUE\",\"dataType\":\"STRING\","
						+ "\"fieldOrder\":1,\"displayOrder\":2}",
				OrderTemplateField.class);
		System.out.println(field);

		// The lower-case snake_case keys here are the source's wire names, unlike the camelCase
		// keys used by the other two DTOs.
		final Source source = mapper.readValue("{\"source_type\":\"Order-Sheet\",\"source_id\":\"abc\"}", Source.class);
		System.out.println(source);

		// Each value under filters is a JSON array of strings, so "buyer" carries two values and
		// page and pageSize select the slice of results.
		final OrderBctxListingRequestDTO request = mapper.readValue(
				"{\"factoryId\":\"f1\",\"startTime\":\"2026-01-01T00:00:00Z\",\"endTime\":\"2026-02-01T00:00:00Z\","
						+ "\"filters\":{\"buyer\":[\"b1\",\"b2\"]},\"page\":0,\"pageSize\":20}",
				OrderBctxListingRequestDTO.class);
		System.out.println(request);

		// Writing with the same mapper puts the times back through the Joda module, so the output
		// can be read again by this mapper.
		System.out.println(mapper.writeValueAsString(request));
	}
}
