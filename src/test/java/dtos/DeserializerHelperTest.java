/*
 * Checks that the MongoLongDeserializer reads a {"$numberLong": "..."} wrapper into a Long without
 * losing digits, and that a JSON object with any other key fails as a mapping error.
 */
package dtos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import org.junit.Test;

public class DeserializerHelperTest {

	public static class Doc {
		@JsonDeserialize(using = DeserializerHelper.MongoLongDeserializer.class)
		public Long count;
	}

	private final ObjectMapper mapper = new ObjectMapper();

	@Test
	public void readsNumberLongExactlyAndRejectsOtherObjects() throws Exception {
		// 9007199254740993 is 2^53 + 1, which a double cannot hold exactly, so this value only
		// survives if the string is parsed straight to a long.
		assertEquals(Long.valueOf(9007199254740993L),
				mapper.readValue("{\"count\":{\"$numberLong\":\"9007199254740993\"}}", Doc.class).count);
		assertThrows(JsonMappingException.class, () -> mapper.readValue("{\"count\":{\"value\":\"1\"}}", Doc.class));
	}
}
