/*
 * Checks that validation rules are read polymorphically by their "type" property and survive a
 * write-and-read round trip. REQUIRED reads as the shared RequiredValidationRule instance. The
 * numeric rules keep their bounds, and a DATETIME_ONLY rule without a unit reads with DAYS. An
 * unknown type is rejected.
 */
package dtos.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import dtos.validation.ValidationObjects.DatetimeOnlyRule;
import dtos.validation.ValidationObjects.DoubleOnlyRule;
import dtos.validation.ValidationObjects.IntegerOnlyRule;
import dtos.validation.ValidationObjects.RequiredValidationRule;
import dtos.validation.ValidationObjects.ValidationRule;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ValidationObjectsTest {

	private final ObjectMapper mapper = new ObjectMapper();

	@Test
	public void rulesReadByTypeAndRoundTrip() throws Exception {
		// The first DATETIME_ONLY entry gives no unit and the second gives HOURS, so together they
		// show the default unit and an explicit one.
		final List<ValidationRule> rules = mapper.readValue("[{\"type\":\"REQUIRED\"},{\"type\":\"INTEGER_ONLY\",\"gte\":1,\"lt\":10},"
				+ "{\"type\":\"DOUBLE_ONLY\",\"lte\":2.5},{\"type\":\"DATETIME_ONLY\",\"gt\":3},"
				+ "{\"type\":\"DATETIME_ONLY\",\"gt\":3,\"unit\":\"HOURS\"}]", new TypeReference<List<ValidationRule>>() {});
		// The first DATETIME_ONLY rule is expected with TimeUnit.DAYS, which shows that a missing
		// unit is read as days rather than left null.
		assertEquals(List.of(RequiredValidationRule.getInstance(), IntegerOnlyRule.builder().gte(1).lt(10).build(),
				DoubleOnlyRule.builder().lte(2.5).build(), DatetimeOnlyRule.builder().gt(3L).unit(TimeUnit.DAYS).build(),
				DatetimeOnlyRule.builder().gt(3L).unit(TimeUnit.HOURS).build()), rules);
		assertEquals(rules, mapper.readValue(mapper.writeValueAsString(rules), new TypeReference<List<ValidationRule>>() {}));
		// A single rule written on its own can also be read back as its concrete class,
		// IntegerOnlyRule, not only through the ValidationRule base type.
		assertEquals(rules.get(1), mapper.readValue(mapper.writeValueAsString(rules.get(1)), IntegerOnlyRule.class));
	}

	@Test
	public void unknownRuleTypeIsRejected() {
		// A type name such as "EMAIL_ONLY" that maps to no rule fails with
		// IllegalArgumentException rather than falling back to some default rule.
		assertThrows(IllegalArgumentException.class, () -> mapper.readValue("{\"type\":\"EMAIL_ONLY\"}", ValidationRule.class));
	}
}
