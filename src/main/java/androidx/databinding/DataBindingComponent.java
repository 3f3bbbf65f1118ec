package androidx.databinding;

/**
 * Holder of the app's binding adapters, in the form the data-binding compiler generates. The app
 * declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
