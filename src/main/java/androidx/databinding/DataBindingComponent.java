package androidx.databinding;

/**
 * The data binding build step generates this interface for the app, with one getter per binding
 * adapter that needs an instance. The app's layouts use only static adapters, so it is empty.
 */
public interface DataBindingComponent {
}
