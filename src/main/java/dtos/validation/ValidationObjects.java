/*
 * Turns JSON into immutable validation rules. A custom deserializer reads the "type" property and
 * maps it to a ValidationType constant. It then returns the shared required rule, or re-reads the
 * same JSON tree into the matching range rule through that rule's builder. Serialization writes
 * "type" from getType and leaves out null bounds, so each builder must skip "type" when the JSON
 * is read back.
 */
package dtos.validation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;
import lombok.Builder;
import lombok.Value;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public interface ValidationObjects {
    /**
     * Every property or value declared as ValidationRule is read through this deserializer.
     */
    @JsonDeserialize(using = ValidationRuleDeserializer.class)
    interface ValidationRule {
        ValidationType getType();
    }

    String VALIDATION_TYPE = "type";

    // Picks the concrete rule class from the "type" property
    public static class ValidationRuleDeserializer extends JsonDeserializer<ValidationRule> {

        /**
         * A mapper separate from the one that started parsing, so settings made on the caller's
         * mapper do not reach these reads.
         */
        ObjectMapper objectMapper = new ObjectMapper();

        @Override
        public ValidationRule deserialize(JsonParser parser, DeserializationContext context) throws IOException, JsonProcessingException {
            JsonNode node = objectMapper.readTree(parser);
            // If "type" is absent, get returns null and asText throws a NullPointerException.
            String type = node.get(VALIDATION_TYPE).asText();

            // valueOf is case-sensitive, so "required" or an unknown name throws
            // IllegalArgumentException.
            switch (ValidationType.valueOf(type)) {
                case REQUIRED:
                    // Any other properties in the node are discarded, because this rule holds no
                    // state.
                    return RequiredValidationRule.getInstance();
                case INTEGER_ONLY:
                    // traverse replays the tree already read, and the concrete class's own builder
                    // annotation handles it instead of this deserializer.
                    return objectMapper.readValue(node.traverse(), IntegerOnlyRule.class);
                case DOUBLE_ONLY:
                    return objectMapper.readValue(node.traverse(), DoubleOnlyRule.class);
                case DATETIME_ONLY:
                    return objectMapper.readValue(node.traverse(), DatetimeOnlyRule.class);
                // Reached only if a constant is added to ValidationType without a matching case
                // here.
                default:
                    throw new IllegalStateException("Unexpected value: " + type);
            }
        }
    }

    enum ValidationType {
        REQUIRED,
        INTEGER_ONLY,
        DOUBLE_ONLY,
        DATETIME_ONLY
    }

    public static class RequiredValidationRule implements ValidationRule {
        /**
         * Created eagerly and shared, with a private constructor, so every REQUIRED rule is this
         * one object.
         */
        private static final RequiredValidationRule instance = new RequiredValidationRule();

        private RequiredValidationRule() {
        }

        public static RequiredValidationRule getInstance() {
            return instance;
        }

        @Override
        public ValidationType getType() {
            return ValidationType.REQUIRED;
        }
    }

    /**
     * For example, {"type":"INTEGER_ONLY","gte":1,"lt":10} gives gte 1 and lt 10, with gt and lte
     * null and omitted when written out.
     */
    @Builder
    @Value
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = IntegerOnlyRule.IntegerOnlyRuleBuilder.class)
    public static final class IntegerOnlyRule implements ValidationRule {
        @Override
        public ValidationType getType() {
            return ValidationType.INTEGER_ONLY;
        }

        @Builder.Default
        private Integer gte = null;
        @Builder.Default
        private Integer gt = null;
        @Builder.Default
        private Integer lte = null;
        @Builder.Default
        private Integer lt = null;

        /**
         * The builder has no "type" method, so the property is ignored here, and the empty prefix
         * matches Lombok's builder method names such as gte(...).
         */
        @JsonIgnoreProperties(VALIDATION_TYPE)
        @JsonPOJOBuilder(withPrefix = "")
        public static class IntegerOnlyRuleBuilder { }
    }

    /**
     * Same layout as IntegerOnlyRule, with Double bounds.
     */
    @Builder
    @Value
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = DoubleOnlyRule.DoubleOnlyRuleBuilder.class)
    public static final class DoubleOnlyRule implements ValidationRule {
        @Override
        public ValidationType getType() {
            return ValidationType.DOUBLE_ONLY;
        }

        @Builder.Default
        private Double gte = null;
        @Builder.Default
        private Double gt = null;
        @Builder.Default
        private Double lte = null;
        @Builder.Default
        private Double lt = null;

        @JsonIgnoreProperties(VALIDATION_TYPE)
        @JsonPOJOBuilder(withPrefix = "")
        public static class DoubleOnlyRuleBuilder { }
    }

    /**
     * Same layout as the other range rules, with Long bounds plus a time unit.
     */
    @Builder
    @Value
    @JsonInclude(JsonInclude.Include.NON_NULL)
    @JsonDeserialize(builder = DatetimeOnlyRule.DatetimeOnlyRuleBuilder.class)
    public static final class DatetimeOnlyRule implements ValidationRule {
        @Override
        public ValidationType getType() {
            return ValidationType.DATETIME_ONLY;
        }

        @Builder.Default
        private Long gte = null;
        @Builder.Default
        private Long gt = null;
        @Builder.Default
        private Long lte = null;
        @Builder.Default
        private Long lt = null;
        /**
         * If the JSON or builder sets no unit, it stays DAYS, and Jackson reads a unit by its
         * constant name, such as "HOURS".
         */
        @Builder.Default
        private TimeUnit unit = TimeUnit.DAYS;

        @JsonIgnoreProperties(VALIDATION_TYPE)
        @JsonPOJOBuilder(withPrefix = "")
        public static class DatetimeOnlyRuleBuilder { }
    }
}
