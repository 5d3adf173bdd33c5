// Stand-in for unidentified SDK options.
package options;

public final class ExtraOptions {
}
