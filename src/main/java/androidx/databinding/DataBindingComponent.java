package androidx.databinding;

/**
 * The component type that the data-binding compiler normally generates. Every binding adapter of
 * this app is static, so it has no members.
 */
public interface DataBindingComponent {
}
