// Stand-in for an unidentified SDK data source.
package data;

public interface DataSource {
}
