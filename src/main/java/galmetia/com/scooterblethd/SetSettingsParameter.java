package galmetia.com.scooterblethd;

/** One part of a multi-part settings write (sound patterns, code 2128). */
public class SetSettingsParameter {
    public int id;
    public byte[] data;
    public byte[] signature;
}
