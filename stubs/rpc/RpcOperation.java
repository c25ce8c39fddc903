/*
 * Stand-in for the operation-type annotation of the Alipay security SDK's RPC framework (outside
 * code that can't be had here): it names the remote operation that an RPC interface method calls.
 */
package rpc;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RpcOperation {
    /** The remote operation, e.g. alipay.security.errorLog.collect. */
    String name();
}
