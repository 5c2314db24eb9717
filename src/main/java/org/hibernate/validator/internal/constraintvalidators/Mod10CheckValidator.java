/*
 * Checks a check digit against a Mod 10 value computed from the other digits, using a multiplier
 * and weight taken from the annotation. initialize must run first: it passes the index and
 * digit-filter settings to the base class and stores the two factors, which isCheckDigitValid then
 * reads on every call.
 */
package org.hibernate.validator.internal.constraintvalidators;

import java.util.List;

import javax.validation.ConstraintValidator;

import org.hibernate.validator.constraints.Mod10Check;
import org.hibernate.validator.internal.util.ModUtil;
import org.hibernate.validator.internal.util.logging.Log;
import org.hibernate.validator.internal.util.logging.LoggerFactory;

/**
 * Validates a check-character using the <a href="http://en.wikipedia.org/wiki/Luhn_algorithm">Modulo 10 algorithm (Luhn-algorithm)</a>.
 *
 * @see org.hibernate.validator.constraints.Mod10Check
 */
public class Mod10CheckValidator extends ModCheckBase implements ConstraintValidator<Mod10Check, CharSequence> {

	private static final Log log = LoggerFactory.make();

	private int multiplier;
	private int weight;

	@Override
	public void initialize(Mod10Check constraintAnnotation) {
		super.initialize(
				constraintAnnotation.startIndex(),
				constraintAnnotation.endIndex(),
				constraintAnnotation.checkDigitIndex(),
				constraintAnnotation.ignoreNonDigitCharacters()
		);
		multiplier = constraintAnnotation.multiplier();
		weight = constraintAnnotation.weight();

		// Negative factors are rejected at setup with an exception built by the logger; zero is
		// accepted.
		if ( multiplier < 0 ) {
			throw log.getMultiplierCannotBeNegativeException( multiplier );
		}

		if ( weight < 0 ) {
			throw log.getWeightCannotBeNegativeException( weight );
		}
	}

	@Override
	public boolean isCheckDigitValid(List<Integer> digits, char checkDigit) {
		final int calculatedCheckDigit = ModUtil.calculateMod10Check( digits, multiplier, weight );
		// A non-digit check character such as 'X' fails at once, even though the expected value
		// has already been computed above.
		if ( !Character.isDigit( checkDigit ) ) {
			return false;
		}
		return extractDigit( checkDigit ) == calculatedCheckDigit;
	}
}
