package org.hibernate.validator.internal.metadata.aggregated.rule;

import org.hibernate.validator.internal.metadata.raw.ConstrainedExecutable;

/**
 * Methods declared on two parallel types must not <em>define</em> group
 * conversions for the return value if the return value is marked for cascaded
 * validation.
 */
public class ParallelMethodsMustNotDefineGroupConversionForCascadedReturnValue extends MethodConfigurationRule {

	@Override
	public void apply(ConstrainedExecutable oneConstrainedExecutable, ConstrainedExecutable anotherConstrainedExecutable) {
		// The cascade flag and the conversions may come from different methods; either side is
		// enough.
		boolean isCascading = oneConstrainedExecutable.isCascading() || anotherConstrainedExecutable.isCascading();

		boolean constraintsDefineGroupConversions =
		oneConstrainedExecutable.getGroupConversions().size() > 0
				|| anotherConstrainedExecutable.getGroupConversions().size() > 0;

		// Throws only when all three hold: parallel types, some cascading, and some group
		// conversion defined.
		if ( isDefinedOnParallelType( oneConstrainedExecutable, anotherConstrainedExecutable ) &&
				( isCascading && constraintsDefineGroupConversions ) ) {
			throw log.getMethodsFromParallelTypesMustNotDefineGroupConversionsForCascadedReturnValueException(
					oneConstrainedExecutable.getLocation().getMember(),
					anotherConstrainedExecutable.getLocation().getMember()
			);
		}
	}
}
