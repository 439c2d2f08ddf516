// Stand-in for the request library's error listener.
package U0;

public interface m_2 {
    void c(p_2 error);
}
