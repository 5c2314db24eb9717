/*
 * Pairs a message with a locale as an immutable value whose equals and hashCode are both built
 * from the two fields.
 */
package org.hibernate.validator.internal.engine.messageinterpolation;

import java.util.Locale;

public class LocalizedMessage {

	/**
	 * The message part
	 */
	private final String message;
	/**
	 * The locale part
	 */
	private final Locale locale;

	public LocalizedMessage(String message, Locale locale) {
		this.message = message;
		this.locale = locale;
	}

	@Override
	public boolean equals(Object o) {
		if ( this == o ) {
			return true;
		}
		// The exact-class check means an instance of a subclass never equals a LocalizedMessage.
		if ( o == null || LocalizedMessage.class != o.getClass() ) {
			return false;
		}

		LocalizedMessage that = (LocalizedMessage) o;

		// A null field matches only another null.
		if ( locale != null ? !locale.equals( that.locale ) : that.locale != null ) {
			return false;
		}
		if ( message != null ? !message.equals( that.message ) : that.message != null ) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		// Null fields hash to 0, so with both fields null the result is 31 * 0 + 0 = 0.
		int result = message != null ? message.hashCode() : 0;
		result = 31 * result + ( locale != null ? locale.hashCode() : 0 );
		return result;
	}
}
