/*
 * Unchecked exception the compat classes throw for unsupported SDK levels and wrapped setup
 * failures.
 */
package com.ixlalor.compat.exception;

public class OPRuntimeException extends RuntimeException {
    private static final long serialVersionUID = 556655665566556656L;

    public OPRuntimeException() {
        super();
    }

    public OPRuntimeException(String msg) {
        super(msg);
    }
}
