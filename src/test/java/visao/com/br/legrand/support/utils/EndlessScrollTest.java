package visao.com.br.legrand.support.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EndlessScrollTest {

    @Test
    public void pedeAProximaPaginaSoDepoisDeUmaPaginaCheia() {
        List<Integer> paginas = new ArrayList<>();
        EndlessScroll scroll = new EndlessScroll(paginas::add, 10);

        scroll.onScroll(null, 0, 10, 10);
        scroll.onScroll(null, 0, 10, 10);
        scroll.onScroll(null, 10, 10, 20);
        scroll.onScroll(null, 15, 10, 25);
        scroll.onScroll(null, 15, 10, 25);
        assertEquals(Arrays.asList(1, 2), paginas);

        scroll.reset();
        scroll.onScroll(null, 0, 10, 10);
        assertEquals(Arrays.asList(1, 2, 1), paginas);
    }
}
