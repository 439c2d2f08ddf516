// Stand-in for the request library's answer listener, for JSON answers.
package U0;

import org.json.JSONObject;

public interface n_2 {
    void r(JSONObject response);
}
