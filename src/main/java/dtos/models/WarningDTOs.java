/*
 * Warning reports that mirror the error reports: one shape tied to a column and value, one for the
 * whole input. A warning is read from JSON by taking its "type" name and binding the rest to the
 * matching builder. It can also be made from an ErrorDTO by copying that error's fields. The type
 * is a fixed field in each class, written out through its getter and left out of the builder.
 */
package dtos.models;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import com.fasterxml.jackson.databind.node.ObjectNode;

import dtos.models.ErrorDTOs.ErrorDTO;
import dtos.models.ErrorDTOs.FieldErrorDTO;
import dtos.models.ErrorDTOs.TopLevelErrorDTO;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.SneakyThrows;
import lombok.Value;

public interface WarningDTOs {

	public static enum WarningType {
		FIELD,

		TOP_LEVEL, ;
	}

	@JsonDeserialize(using = WarningDTODeserializer.class)
	public static interface WarningDTO {
		public WarningType getType();

		public String getMessage();

		/**
		 * The cast holds because each error class reports a fixed type that matches its class. A
		 * FieldErrorDTO becomes a FieldWarningDTO with the same column, value and message.
		 */
		public static WarningDTO fromErrorDTO(final ErrorDTO error) {
			switch (error.getType()) {
			case FIELD:
				final FieldErrorDTO fieldError = (FieldErrorDTO) error;
				return new FieldWarningDTO(fieldError.getColumn(), fieldError.getValue(), fieldError.getMessage());
			case TOP_LEVEL:
				final TopLevelErrorDTO topLevelError = (TopLevelErrorDTO) error;
				return new TopLevelWarningDTO(topLevelError.getMessage());
			}
			throw new UnsupportedOperationException();
		}
	}

	@JsonDeserialize(builder = TopLevelWarningDTO.TopLevelWarningDTOBuilder.class)
	@Builder
	@Value
	public static class TopLevelWarningDTO implements WarningDTO {
		/**
		 * The field is final and initialized, so Lombok leaves it out of the builder and the
		 * constructor, and every instance reports TOP_LEVEL.
		 */
		private WarningType type = WarningType.TOP_LEVEL;
		private String message;

		@JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
		public static class TopLevelWarningDTOBuilder {
		}
	}

	@JsonDeserialize(builder = FieldWarningDTO.FieldWarningDTOBuilder.class)
	@Value
	@Builder(toBuilder = true)
	@AllArgsConstructor
	public static class FieldWarningDTO implements WarningDTO {
		private WarningType type = WarningType.FIELD;
		private String column;
		/**
		 * A value left unset in the builder stays null.
		 */
		@Builder.Default
		private Object value = null;
		private String message;

		@JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
		public static class FieldWarningDTOBuilder {
		}
	}

	public static class WarningDTODeserializer extends JsonDeserializer<WarningDTO> {
		@Override
		@SneakyThrows
		public WarningDTO deserialize(final JsonParser p, final DeserializationContext ctxt) {
			final ObjectNode node = p.readValueAsTree();
			// Removing "type" keeps it from reaching the builders, which have no method for it. An
			// unknown name makes valueOf throw IllegalArgumentException.
			final WarningType type = WarningType.valueOf(node.remove("type").asText());
			switch (type) {
			case FIELD:
				return p.getCodec().treeToValue(node, FieldWarningDTO.class);
			case TOP_LEVEL:
				return p.getCodec().treeToValue(node, TopLevelWarningDTO.class);
			}
			throw new Exception("Received unknown type: " + type);
		}
	}
}
