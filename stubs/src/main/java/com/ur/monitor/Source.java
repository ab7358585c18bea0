// Stand-in for the robot monitor's source qualifier (outside code, not part of this project).
package com.ur.monitor;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.inject.Qualifier;

/**
 * Selects the recipe that delivers values of the given monitor model type. The host binds one
 * with {@code Key.get(type, new Source.Literal(RobotMode.class))}.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
public @interface Source {

    Class<?> value();

    /**
     * An instance of the annotation for binding, equal to any {@code @Source} with the same value.
     */
    final class Literal implements Source {

        private final Class<?> value;

        public Literal(Class<?> value) {
            if (value == null) {
                throw new NullPointerException("value");
            }
            this.value = value;
        }

        @Override
        public Class<?> value() {
            return value;
        }

        @Override
        public Class<? extends Annotation> annotationType() {
            return Source.class;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Source && value.equals(((Source) other).value());
        }

        @Override
        public int hashCode() {
            // As the Annotation contract defines it.
            return (127 * "value".hashCode()) ^ value.hashCode();
        }

        @Override
        public String toString() {
            return "@" + Source.class.getName() + "(" + value.getName() + ".class)";
        }
    }
}
