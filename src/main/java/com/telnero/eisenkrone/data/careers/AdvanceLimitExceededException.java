/*
 * Unchecked error raised when a career advance purchase check fails.
 */
package com.telnero.eisenkrone.data.careers;

public class AdvanceLimitExceededException extends RuntimeException {
    public AdvanceLimitExceededException(String message) {
        super(message);
    }
}
