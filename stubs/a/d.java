// Stand-in for the colour picker's "colour changed" listener (stubs/, see README).
package a;

public interface d {
    void a(int selectedColor);
}
