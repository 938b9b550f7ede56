/*
 * Checks the JSON shape of the shared model DTOs. A source reads its type ignoring case and writes
 * it in lower case. Errors and warnings are polymorphic lists chosen by an upper-case "type"
 * property, and they keep their values over a write-and-read round trip. An error converts to the
 * warning of the matching kind. Payloads that lack a known type fail: a source one with a
 * JsonMappingException, an error or warning one with an IllegalArgumentException.
 */
package dtos.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import com.fasterxml.jackson.core.type.TypeReference;

import dtos.models.ErrorDTOs.ErrorDTO;
import dtos.models.ErrorDTOs.FieldErrorDTO;
import dtos.models.ErrorDTOs.TopLevelErrorDTO;
import dtos.models.WarningDTOs.FieldWarningDTO;
import dtos.models.WarningDTOs.TopLevelWarningDTO;
import dtos.models.WarningDTOs.WarningDTO;

import java.util.List;

import org.junit.Test;

public class ModelsTest {

	private final ObjectMapper mapper = new ObjectMapper();

	@Test
	public void sourceReadsIgnoringCaseAndWritesWireText() throws Exception {
		final Source source = mapper.readValue("{\"source_type\":\"Order-Sheet\",\"source_id\":\"abc\"}", Source.class);
		assertEquals(Source.SourceType.ORDER_SHEET, source.getSourceType());
		// The source id is a wrapper object whose getValue gives back the raw string read from
		// JSON.
		assertEquals("abc", source.getSourceId().getValue());
		// "Order-Sheet" is written back as "order-sheet", so a round trip keeps the meaning of the
		// text but not its case.
		assertEquals("{\"source_type\":\"order-sheet\",\"source_id\":\"abc\"}", mapper.writeValueAsString(source));
	}

	@Test
	public void sourceWithoutKnownTypeIsRejected() {
		// A missing source_type is rejected like an unknown one such as "fax", so no source exists
		// without a known type.
		assertThrows(JsonMappingException.class, () -> mapper.readValue("{\"source_id\":\"abc\"}", Source.class));
		assertThrows(JsonMappingException.class,
				() -> mapper.readValue("{\"source_type\":\"fax\",\"source_id\":\"abc\"}", Source.class));
	}

	@Test
	public void warningFromErrorKeepsColumnValueAndMessage() {
		// A field error becomes a field warning that keeps the same column, value and message, and
		// a top-level error becomes a top-level warning with the same message.
		assertEquals(new FieldWarningDTO("qty", 5, "bad"), WarningDTO.fromErrorDTO(new FieldErrorDTO("qty", 5, "bad")));
		assertEquals(TopLevelWarningDTO.builder().message("bad").build(),
				WarningDTO.fromErrorDTO(new TopLevelErrorDTO("bad")));
	}

	@Test
	public void errorsReadByTypeAndRoundTrip() throws Exception {
		// The "type" property picks the subtype: FIELD reads column, value and message, while
		// TOP_LEVEL reads only a message.
		final List<ErrorDTO> errors = mapper.readValue("[{\"type\":\"FIELD\",\"column\":\"qty\",\"value\":5,\"message\":\"bad\"},"
				+ "{\"type\":\"TOP_LEVEL\",\"message\":\"bad\"}]", new TypeReference<List<ErrorDTO>>() {});
		assertEquals(List.of(new FieldErrorDTO("qty", 5, "bad"), new TopLevelErrorDTO("bad")), errors);
		// Writing the list must emit the type property again, or the second read could not choose
		// a subtype.
		assertEquals(errors, mapper.readValue(mapper.writeValueAsString(errors), new TypeReference<List<ErrorDTO>>() {}));
		// Lower-case "field" is not accepted, so the error type name is case-sensitive even though
		// a source's type name is not.
		assertThrows(IllegalArgumentException.class, () -> mapper.readValue("{\"type\":\"field\",\"message\":\"bad\"}", ErrorDTO.class));
	}

	@Test
	public void warningsReadByTypeAndRoundTrip() throws Exception {
		final List<WarningDTO> warnings = List.of(new FieldWarningDTO("qty", 5, "bad"), TopLevelWarningDTO.builder().message("bad").build());
		assertEquals(warnings, mapper.readValue("[{\"type\":\"FIELD\",\"column\":\"qty\",\"value\":5,\"message\":\"bad\"},"
				+ "{\"type\":\"TOP_LEVEL\",\"message\":\"bad\"}]", new TypeReference<List<WarningDTO>>() {}));
		assertEquals(warnings, mapper.readValue(mapper.writeValueAsString(warnings), new TypeReference<List<WarningDTO>>() {}));
		// An unknown type name such as "OTHER" is rejected, so the set of warning kinds is closed.
		assertThrows(IllegalArgumentException.class, () -> mapper.readValue("{\"type\":\"OTHER\",\"message\":\"bad\"}", WarningDTO.class));
	}
}
