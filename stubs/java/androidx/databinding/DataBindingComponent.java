// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime), which is not
// served here: the component interface the binding classes take. This app declares no binding
// adapters that need an instance, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
