package dtos.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import dtos.models.ErrorDTOs.FieldErrorDTO;
import dtos.models.ErrorDTOs.TopLevelErrorDTO;
import dtos.models.WarningDTOs.FieldWarningDTO;
import dtos.models.WarningDTOs.TopLevelWarningDTO;
import dtos.models.WarningDTOs.WarningDTO;

import org.junit.Test;

public class ModelsTest {

	private final ObjectMapper mapper = new ObjectMapper();

	@Test
	public void sourceReadsIgnoringCaseAndWritesWireText() throws Exception {
		final Source source = mapper.readValue("{\"source_type\":\"Order-Sheet\",\"source_id\":\"abc\"}", Source.class);
		assertEquals(Source.SourceType.ORDER_SHEET, source.getSourceType());
		assertEquals("abc", source.getSourceId().getValue());
		assertEquals("{\"source_type\":\"order-sheet\",\"source_id\":\"abc\"}", mapper.writeValueAsString(source));
	}

	@Test
	public void sourceWithoutKnownTypeIsRejected() {
		assertThrows(JsonMappingException.class, () -> mapper.readValue("{\"source_id\":\"abc\"}", Source.class));
		assertThrows(JsonMappingException.class,
				() -> mapper.readValue("{\"source_type\":\"fax\",\"source_id\":\"abc\"}", Source.class));
	}

	@Test
	public void warningFromErrorKeepsColumnValueAndMessage() {
		assertEquals(new FieldWarningDTO("qty", 5, "bad"), WarningDTO.fromErrorDTO(new FieldErrorDTO("qty", 5, "bad")));
		assertEquals(TopLevelWarningDTO.builder().message("bad").build(),
				WarningDTO.fromErrorDTO(new TopLevelErrorDTO("bad")));
	}
}
