/*
 * Pairs a call's value with an ErrorData created up front, so getError() is non-null unless
 * setError(null) is called; setErrorCode writes into that object.
 */
package galmetia.com.scooterblethd;

public class Result<T> {

    private T value;
    private ErrorData error = new ErrorData();

    public ErrorData getError() {
        return error;
    }

    public void setError(ErrorData error) {
        this.error = error;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void setErrorCode(int code) {
        this.error.setCode(code);
    }

}
