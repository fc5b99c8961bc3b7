package galmetia.com.scooterblethd;

/** Progress of a multi-part settings write: the part reached and the number of parts. */
public class SetSettingsResult {
    public int index;
    public int count;
}
