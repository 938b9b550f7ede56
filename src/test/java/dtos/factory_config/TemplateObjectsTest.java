/*
 * Checks how a FieldKey is read from and written as a JSON string. Known names become
 * FixedFieldKey constants whatever their case, any other text becomes a DynamicFieldKey, and
 * FixedFieldKey.fromString throws on null.
 */
package dtos.factory_config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fasterxml.jackson.databind.ObjectMapper;

import dtos.factory_config.TemplateObjects.DynamicFieldKey;
import dtos.factory_config.TemplateObjects.FieldKey;
import dtos.factory_config.TemplateObjects.FixedFieldKey;

import java.util.List;

import org.junit.Test;

public class TemplateObjectsTest {

	private final ObjectMapper mapper = new ObjectMapper();

	@Test
	public void readsFixedKeysIgnoringCaseAndOtherTextAsDynamicKeyAndWritesWireText() throws Exception {
		assertEquals(FixedFieldKey.PO, mapper.readValue("\"PO\"", FieldKey.class));
		// "Style" with mixed case still resolves to STYLE, so matching against fixed keys ignores
		// case.
		assertEquals(FixedFieldKey.STYLE, mapper.readValue("\"Style\"", FieldKey.class));
		// Text that matches no fixed key is kept whole, space included, as a dynamic key, and
		// equality compares that text.
		assertEquals(new DynamicFieldKey("Lot No"), mapper.readValue("\"Lot No\"", FieldKey.class));
		// PLAN_QTY is written as "qty", not as its constant name, so its wire text and its Java
		// name differ.
		assertEquals("[\"qty\",\"lot\"]",
				mapper.writeValueAsString(List.of(FixedFieldKey.PLAN_QTY, new DynamicFieldKey("lot"))));
	}

	@Test
	public void fixedKeyFromNullThrows() {
		assertThrows(NullPointerException.class, () -> FixedFieldKey.fromString(null));
	}
}
