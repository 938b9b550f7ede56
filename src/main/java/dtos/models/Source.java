/*
 * Identifies where data came from. It holds a required source type and an optional id, read and
 * written as "source_type" and "source_id", and both values appear in JSON as plain strings.
 */
package dtos.models;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import java.util.Arrays;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

@JsonDeserialize(builder = Source.SourceBuilder.class)
@Builder
@Value
public class Source {

	@JsonProperty(SOURCE_TYPE)
	@NonNull
	private SourceType sourceType;

	@JsonProperty(SOURCE_ID)
	private SourceId sourceId;
	
	public static final String SOURCE_ID = "source_id";
	public static final String SOURCE_TYPE = "source_type";

	public static enum SourceType {
		BA_APP("ba-app"),
		ORDER_SHEET("order-sheet"),
		PLAN_SHEET("plan-sheet"),
		EXTERNAL_INTEGRATION("external-integration"),
		;

		private final String type;

		SourceType(final String type) {
			this.type = type;
		}

		@Override
		@JsonValue
		public String toString() {
			return this.type;
		}

		/**
		 * Matching ignores case, so "Order-Sheet" gives ORDER_SHEET. An unmatched string makes
		 * get() throw NoSuchElementException.
		 */
		@JsonCreator
		public static SourceType fromString(final String source) {
			return Arrays.stream(SourceType.values())
					.filter(type -> type.type.equalsIgnoreCase(source))
					.findFirst()
					.get();
		}
	}

	@Value
	public static class SourceId {
		private String value;

		@JsonCreator
		public SourceId(final String value) {
			this.value = value;
		}

		@Override
		@JsonValue
		public String toString() {
			return this.value;
		}
	}

	@JsonPOJOBuilder(withPrefix = "", buildMethodName = "build")
	public static class SourceBuilder {
	}
}
