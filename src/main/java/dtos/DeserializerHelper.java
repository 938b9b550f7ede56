/*
 * Reads a value written in MongoDB extended JSON, an object such as {"$numberLong": "42"}, and
 * returns the wrapped number as a Long.
 */
package dtos;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

public interface DeserializerHelper {

	public static class MongoLongDeserializer extends JsonDeserializer<Long> {
		@Override
		public Long deserialize(final JsonParser jp, final DeserializationContext ctxt) throws IOException, JsonProcessingException {
			final JsonNode node = jp.readValueAsTree();
			// The input must be an object holding "$numberLong". Jackson's asLong parses a text
			// value such as "42" to 42, and gives 0 for text it cannot parse.
			return node.get("$numberLong").asLong();
		}
	}

}
