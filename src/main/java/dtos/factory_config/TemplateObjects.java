/*
 * Describes the keys and kinds of the fields in a factory template, and how those keys are read
 * from JSON. A key string, whether it is a JSON value or a map key, goes through
 * FieldKey.Factory.fromString. That returns the matching FixedFieldKey constant, or else wraps the
 * string in a DynamicFieldKey. Both kinds write back out as their plain string through get, so
 * keys round-trip as strings.
 */
package dtos.factory_config;

import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;
import java.util.Arrays;
import java.util.Optional;

import lombok.NonNull;

public interface TemplateObjects {

	/**
	 * Kind of content a template field holds, kept separate from its primitive data type.
	 */
	public static enum TFieldType {
		DATETIME, // field contains value of date-time object
		DELIVERY_DATE, // field contains delivery date
		BCTX, // field contains bctx key
		VALUE, // field contains a regular value. Determined by primitive data type
		AUXILIARY; // field does not contain value, just a key for auxiliary object. Ex: ERP, order data etc.
	}

	public static enum TDataType {
		STRING,
		DATETIME,
		DOUBLE,
		INTEGER;
	}

	/**
	 * Deserializer for FieldKey values that appear in JSON as strings.
	 */
	public static class FieldKeyDeserializer extends JsonDeserializer<FieldKey> {
		@Override
		public FieldKey deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
			final String key = p.readValueAs(String.class);
			return FieldKey.Factory.fromString(key);
		}
	}

	/**
	 * Used when FieldKey is the key type of a JSON object that is read into a Map.
	 */
	public static class FieldKeyKeyDeserializer extends KeyDeserializer {
		@Override
		public FieldKey deserializeKey(final String key, final DeserializationContext ctxt) {
			return FieldKey.Factory.fromString(key);
		}
	}

	@JsonDeserialize(using = FieldKeyDeserializer.class, keyUsing = FieldKeyKeyDeserializer.class)
	public static interface FieldKey {
		@JsonValue
		public String get();

		public static class Factory {
			// a known fixed key if one matches, otherwise a dynamic key
			public static FieldKey fromString(final String fieldKeyString) {
				Optional<FixedFieldKey> fixedFieldKey = FixedFieldKey.fromString(fieldKeyString);
				if (fixedFieldKey.isPresent()) {
					return fixedFieldKey.get();
				} else {
					return new DynamicFieldKey(fieldKeyString);
				}
			}

		}
	}

	/**
	 * Key for any string that matches none of the fixed keys. Equality and hashing depend on the
	 * string alone.
	 */
	public static final class DynamicFieldKey implements FieldKey {
		
		private final String key;
		
		@Override
		public String get() {
			return key;
		}

		public DynamicFieldKey(final String key) {
			this.key = key;
		}

		public String getKey() {
			return this.key;
		}

		public boolean equals(final Object o) {
			if (o == this) return true;
			if (!(o instanceof DynamicFieldKey)) return false;
			final DynamicFieldKey other = (DynamicFieldKey) o;
			final Object this$key = this.getKey();
			final Object other$key = other.getKey();
			if (this$key == null ? other$key != null : !this$key.equals(other$key)) return false;
			return true;
		}

		/**
		 * Hash in Lombok style: a null key gives 1 * 59 + 43 = 102.
		 */
		public int hashCode() {
			final int PRIME = 59;
			int result = 1;
			final Object $key = this.getKey();
			result = result * PRIME + ($key == null ? 43 : $key.hashCode());
			return result;
		}

		public String toString() {
			return "TemplateObjects.DynamicFieldKey(key=" + this.getKey() + ")";
		}
		
	}

	/**
	 * Known keys. A constant's wire string may differ from its name, so PLAN_QTY reads and writes
	 * as "qty" and PLANNED_DATE as "key".
	 */
	public static enum FixedFieldKey implements FieldKey {
		PO("po"),
		ORDER_QTY("order_qty"),
		PLAN_QTY("qty"),
		SMV("smv"),
		DELIVERY_DATE("delivery_date"),
		BUYER("buyer"),
		ORDER_REF("order_ref"),
		STYLE("style"),
		TOLERANCE("tolerance"),
		SO("so"),
		LI("li"),
		SIZE("size"),
		FACTORY("factory"),
		FACTORY_CODE("factory_code"),
		SEASON("season"),
		PRODUCT_CATEGORY_CODE("product_category_code"),
		PRODUCT_CATEGORY("product_category"),
		PRODUCT_TYPE_CODE("product_type_code"),
		PRODUCT_TYPE("product_type"),
		SCHEDULE_NO("schedule_no"),
		COLOR("color"),
		DESTINATION_CODE("destination_code"),
		DESTINATION("destination"),
		ERP("erp"),
		PLANNED_DATE("key"),
		BUYER_CODE("buyer_code"),
		RUNNING_DAY("running_day"),
		SHIFT_ID("shift"),
		;

		private final String key;

		FixedFieldKey(final String key) {
			this.key = key;
		}

		/**
		 * Matching ignores case, so "PO" and "po" both give PO. A null argument throws
		 * NullPointerException from the Lombok check.
		 */
		public static Optional<FixedFieldKey> fromString(@NonNull final String fieldKeyString) {
			return Arrays.stream(FixedFieldKey.values())
					.filter(key -> key.key.equalsIgnoreCase(fieldKeyString))
					.findFirst();
		}

		/**
		 * Returns the wire string rather than the constant name, so toString and name() differ.
		 */
		@Override
		public String toString() {
			return this.key;
		}

		@Override
		public String get() {
			return this.key;
		}
	}

	/**
	 * Read-only view of one template field: its key, its label, its content and data kinds, and
	 * two orderings.
	 */
	public static interface TemplateField {
		public FieldKey getKey();

		public String getDisplay();

		public TFieldType getFieldType();

		public TDataType getDataType();

		public Integer getFieldOrder();

		public Integer getDisplayOrder();
	}
}
