package galmetia.com.scooterblethd;

/** Error code of a web call; 0 means no error. */
public class ErrorData {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
