package unnamed;

/**
 * Estado de carga.
 */
public enum LoadState {
    /** Estado inicial: nada aún */
    NOT_LOADED,

    /** Cargando */
    LOADING,

    /** Cargado */
    LOADED,

    /** Error al cargar */
    ERROR
}
