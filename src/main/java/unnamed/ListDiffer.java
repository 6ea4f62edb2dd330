package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The list an adapter shows (currentList). */
public class ListDiffer {
    public List currentList = new ArrayList();
}
