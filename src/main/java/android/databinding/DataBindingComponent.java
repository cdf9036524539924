package android.databinding;

/**
 * The component that binding classes receive; this app declares no instance binding adapters, so
 * it has no getters.
 */
public interface DataBindingComponent {
}
