/*
 * Tags whether a value is a string id, an int, or an int list.
 */
package app.hint;

public enum ValueKind {
    STRING_ID,
    INT,
    INT_LIST
}
