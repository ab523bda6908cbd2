package android.databinding;

/**
 * The component that the data binding runtime hands to each binding. The layouts of this app use
 * no instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
