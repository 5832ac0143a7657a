// Stand-in for the colour picker's wheel types (stubs/, see README); this picker lays its
// swatches in a row whichever is given.
package a.c_2;

public enum a_2 {
    FLOWER
}
