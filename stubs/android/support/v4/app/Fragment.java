// Stand-in for the old Android support library's Fragment (not served on Maven Central).
// Glide 3.7 names it in overloads and instanceof tests; this app never makes one.
package android.support.v4.app;

public class Fragment {
}
