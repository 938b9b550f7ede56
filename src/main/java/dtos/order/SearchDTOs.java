/*
 * Immutable request and response shapes for two lookups: a paged order listing within a Joda time
 * range narrowed by filters, and a query for filter values over chosen template keys. Each nested
 * type is a Lombok value with a builder, and Jackson deserializes through that builder using bare
 * property names. Requests carry a factory id and start and end bounds. Responses key order data
 * by template field keys.
 */
package dtos.order;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import dtos.factory_config.TemplateObjects;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Value;

import org.joda.time.DateTime;

public interface SearchDTOs {

  @Value
  @Builder
  @JsonDeserialize(
      builder = OrderBctxListingRequestDTO.OrderBctxListingRequestDTOBuilder.class
  )
  class OrderBctxListingRequestDTO {

    String factoryId;

    DateTime startTime;

    DateTime endTime;

    /**
     * Each filter name maps to an array of accepted values, and the key here is a plain string
     * rather than a template field key.
     */
    Map<String, String[]> filters;

    Integer page;

    Integer pageSize;

    @JsonPOJOBuilder(withPrefix = "")
    public static class OrderBctxListingRequestDTOBuilder {

    }
  }

  @Value
  @Builder
  @JsonDeserialize(
      builder = OrderBctxListingResponseDTO.OrderBctxListingResponseDTOBuilder.class
  )
  class OrderBctxListingResponseDTO {

    Long totalRecords;

    List<OrderItemDTO> orderItems;


    @JsonPOJOBuilder(withPrefix = "")
    public static class OrderBctxListingResponseDTOBuilder {

    }
  }

  @Value
  @Builder
  @JsonDeserialize(
      builder = OrderItemDTO.OrderItemDTOBuilder.class
  )
  class OrderItemDTO {

    /**
     * One order as a map from template field key to that field's value, held as text.
     */
    Map<TemplateObjects.FieldKey, String> orderFields;


    @JsonPOJOBuilder(withPrefix = "")
    public static class OrderItemDTOBuilder {

    }
  }

  @Value
  @Builder
  @JsonDeserialize(
      builder = FiltersRequestDTO.FiltersRequestDTOBuilder.class
  )
  class FiltersRequestDTO {

    String factoryId;

    List<TemplateObjects.FieldKey> filterKeys;

    /**
     * Filters already chosen use the same string-to-array form as the listing request's filters.
     */
    Map<String,String[]> selectedFilters;

    DateTime startTime;

    DateTime endTime;

    @JsonPOJOBuilder(withPrefix = "")
    public static class FiltersRequestDTOBuilder {

    }

  }

  @Value
  @Builder
  @JsonDeserialize(
      builder = FiltersResponseDTO.FiltersResponseDTOBuilder.class
  )
  class FiltersResponseDTO {

    Map<TemplateObjects.FieldKey,List<String>> orderFields;

    @JsonPOJOBuilder(withPrefix = "")
    public static class FiltersResponseDTOBuilder {

    }

  }
}
