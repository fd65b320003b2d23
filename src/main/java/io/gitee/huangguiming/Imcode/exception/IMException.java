/*
 * Checked exception that carries an IMError; each constructor uses the error's text as the message
 * and keeps the error for getError. The plain-message and cause-only constructors build an error
 * with code -99.
 */
package io.gitee.huangguiming.Imcode.exception;

/**
 * IM异常
 *
 */
public class IMException extends Exception {
  private static final long serialVersionUID = -6357149550353160810L;

  private static final int DEFAULT_ERROR_CODE = -99;

  private final IMError error;

  public IMException(String message) {
    this(IMError.builder().ErrorCode(DEFAULT_ERROR_CODE).ErrorInfo(message).build());
  }

  public IMException(IMError error) {
    super(error.toString());
    this.error = error;
  }

  public IMException(IMError error, Throwable cause) {
    super(error.toString(), cause);
    this.error = error;
  }

  public IMException(Throwable cause) {
    // A cause with no message leaves both this exception's message and ErrorInfo null.
    super(cause.getMessage(), cause);
    this.error = IMError.builder().ErrorCode(DEFAULT_ERROR_CODE).ErrorInfo(cause.getMessage()).build();
  }

  public IMError getError() {
    return error;
  }
}
