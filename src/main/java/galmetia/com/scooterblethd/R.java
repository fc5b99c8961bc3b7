package galmetia.com.scooterblethd;

final public class R {

    private R() {
    }

    final public static class string {

        private string() {
        }

        final public static int app_name                    = 0x7f120029;
    }
}
