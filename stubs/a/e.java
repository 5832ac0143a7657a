// Stand-in for the colour picker's "colour selected" listener (stubs/, see README).
package a;

public interface e {
    void a(int selectedColor);
}
