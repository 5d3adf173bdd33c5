/*
 * Checks the table that turns a ValueKind ordinal into a switch case number: STRING_ID gives case
 * 1 and INT_LIST case 3.
 */
package app.hint;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ValueKindMappingTest {
    @Test
    public void mapsEachKindToItsCase() {
        assertEquals(1, ValueKindMapping.$SwitchMap$app$hint$ValueKind[ValueKind.STRING_ID.ordinal()]);
        assertEquals(3, ValueKindMapping.$SwitchMap$app$hint$ValueKind[ValueKind.INT_LIST.ordinal()]);
    }
}
