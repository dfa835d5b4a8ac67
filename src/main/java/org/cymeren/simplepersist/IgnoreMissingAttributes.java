/*
 * Annotation for classes, kept at runtime and inherited by subclasses, carrying one required
 * string value.
 */
package org.cymeren.simplepersist;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
@Inherited
@Documented
public @interface IgnoreMissingAttributes {
	
	// Required, since no default is given.
	public String value();

}
