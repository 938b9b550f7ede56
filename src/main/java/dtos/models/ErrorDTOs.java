/*
 * Error reports of two shapes, read from JSON through one deserializer. One shape is tied to a
 * column and value, the other covers the whole input. The deserializer takes the "type" name from
 * the object and binds the rest to the matching class's builder. Each class reports its type
 * through a fixed getter.
 */
package dtos.models;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.SneakyThrows;
import lombok.Value;

public interface ErrorDTOs {
	public static enum ErrorType {
		FIELD,

		TOP_LEVEL
	}

	public static class ErrorDTODeserializer extends JsonDeserializer<ErrorDTO> {
		@Override
		@SneakyThrows
		public ErrorDTO deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
			final ObjectNode node = p.readValueAsTree();
			// The "type" entry is removed so that the builders, which have no type method, never
			// see it. A missing entry makes asText fail on null, and an unknown name makes valueOf
			// throw IllegalArgumentException.
			final ErrorType type = ErrorType.valueOf(node.remove("type").asText());
			switch (type) {
			case FIELD:
				return p.getCodec().treeToValue(node, FieldErrorDTO.class);
			case TOP_LEVEL:
				return p.getCodec().treeToValue(node, TopLevelErrorDTO.class);
			}
			// Reached only by a type constant that has no case above. @SneakyThrows lets this
			// checked exception escape without being declared.
			throw new Exception("Received unknown type: " + type);
		}
	}

	@JsonDeserialize(using = ErrorDTODeserializer.class)
	public static interface ErrorDTO {
		public ErrorType getType();

		public String getMessage();
	}

	@JsonDeserialize(builder = FieldErrorDTO.FieldErrorDTOBuilder.class)
	@Value
	@Builder(toBuilder = true)
	@AllArgsConstructor
	public static class FieldErrorDTO implements ErrorDTO {
		private String column;
		private Object value;
		private String message;

		@JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
		public static class FieldErrorDTOBuilder {
		}

		@Override
		public ErrorType getType() {
			return ErrorType.FIELD;
		}
	}

	@JsonDeserialize(builder = TopLevelErrorDTO.TopLevelErrorDTOBuilder.class)
	@Value
	@Builder
	@AllArgsConstructor
	public static class TopLevelErrorDTO implements ErrorDTO {
		private String message;

		@JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
		public static class TopLevelErrorDTOBuilder {
		}

		@Override
		public ErrorType getType() {
			return ErrorType.TOP_LEVEL;
		}
	}
}
