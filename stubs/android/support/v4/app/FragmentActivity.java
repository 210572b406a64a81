// Stand-in for the old Android support library's FragmentActivity (not served on Maven Central).
// Glide 3.7 names it in overloads and instanceof tests; this app's activities are plain Activities.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
