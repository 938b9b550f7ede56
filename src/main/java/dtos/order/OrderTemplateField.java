/*
 * Immutable order template field holding a key, display text, field and data types, and two
 * separate order values, which Jackson reads from JSON through the builder.
 */
package dtos.order;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import dtos.factory_config.TemplateObjects;

import lombok.Builder;
import lombok.Value;

@Value
@Builder
@JsonDeserialize(
    builder = OrderTemplateField.OrderTemplateFieldBuilder.class
)
public class OrderTemplateField implements TemplateObjects.TemplateField {

  TemplateObjects.FieldKey key;

  String display;

  TemplateObjects.TFieldType fieldType;

  TemplateObjects.TDataType dataType;

  Integer fieldOrder;

  Integer displayOrder;


  /**
   * An empty prefix lets Jackson match each JSON property to the builder method named exactly like
   * the field.
   */
  @JsonPOJOBuilder(withPrefix = "")
  public static class OrderTemplateFieldBuilder {

  }
}
