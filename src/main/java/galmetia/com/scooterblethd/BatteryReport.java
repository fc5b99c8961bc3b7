package galmetia.com.scooterblethd;

/** Battery capacity (percent) as the 0..5 bar level the charger reports. */
public class BatteryReport {
    public static int capacityToLevel(int capacity) {
        if (capacity <= 0) {
            return 0;
        }
        return Math.min(5, (capacity + 19) / 20);
    }
}
