package io.agora.rte.annotation

/**
 * Marks a class whose name and members must survive code shrinking.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class Keep
