/*
 * Adds a static register(name) call to LogisticsCenter.loadRouterMap() for each generated route
 * class found in the classes directory. First it lists the .class files directly under the routes
 * package and keeps those that implement one of the three template interfaces, in sorted order.
 * Then it rewrites LogisticsCenter with ASM, putting one ldc/invokestatic pair before every return
 * of that method. The result is written over the copy in the classes directory.
 */
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Build step doing what ARouter's Gradle register plugin (arouter-register) does: finds the route
 * classes ARouter's processor generated (and those the arouter-api aar ships) that implement
 * IRouteRoot, IInterceptorGroup or IProviderGroup, and inserts a register("class name") call for
 * each before the return of LogisticsCenter.loadRouterMap(). ARouter.init then loads its route
 * map from these calls instead of scanning the APK's dex files.
 *
 * Usage: ARouterRegister <aar-classes dir (original LogisticsCenter)> <classes dir (scanned, written)>
 */
public class ARouterRegister {
    /**
     * Only files directly in this package directory are scanned; subdirectories are not searched.
     */
    private static final String ROUTES = "com/alibaba/android/arouter/routes";
    private static final String CENTER = "com/alibaba/android/arouter/core/LogisticsCenter";
    private static final List<String> TEMPLATES = Arrays.asList(
            "com/alibaba/android/arouter/facade/template/IRouteRoot",
            "com/alibaba/android/arouter/facade/template/IInterceptorGroup",
            "com/alibaba/android/arouter/facade/template/IProviderGroup");

    public static void main(String[] args) throws Exception {
        File original = new File(args[0], CENTER + ".class");
        File classes = new File(args[1]);
        List<String> names = new ArrayList<>();
        // listFiles gives null when the directory is missing or unreadable; the names list then
        // stays empty and LogisticsCenter is still written, with no register calls.
        File[] files = new File(classes, ROUTES).listFiles((dir, name) -> name.endsWith(".class"));
        if (files != null) {
            // Sorting by path keeps the register order the same from one build to the next.
            Arrays.sort(files);
            for (File file : files) {
                ClassReader reader = new ClassReader(Files.readAllBytes(file.toPath()));
                for (String itf : reader.getInterfaces()) {
                    if (TEMPLATES.contains(itf)) {
                        // getClassName gives the internal slash form, so "a/b/C" becomes "a.b.C",
                        // the form passed to register.
                        names.add(reader.getClassName().replace('/', '.'));
                        // A class that implements more than one template is still added only once.
                        break;
                    }
                }
            }
        }
        // The input is the pristine class from the first argument, not the written copy, so
        // running the step again does not add a second set of calls.
        ClassReader reader = new ClassReader(Files.readAllBytes(original.toPath()));
        // Passing the reader lets untouched methods be copied as they are; flags 0 computes
        // neither max values nor frames, which is why visitMaxs is adjusted by hand.
        ClassWriter writer = new ClassWriter(reader, 0);
        reader.accept(new ClassVisitor(Opcodes.ASM9, writer) {
            @Override
            public MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exc) {
                MethodVisitor mv = super.visitMethod(access, name, desc, sig, exc);
                if (!"loadRouterMap".equals(name)) {
                    return mv;
                }
                return new MethodVisitor(Opcodes.ASM9, mv) {
                    @Override
                    public void visitInsn(int opcode) {
                        // This range covers every return opcode, from IRETURN to the void RETURN.
                        if (opcode >= Opcodes.IRETURN && opcode <= Opcodes.RETURN) {
                            for (String className : names) {
                                super.visitLdcInsn(className);
                                super.visitMethodInsn(Opcodes.INVOKESTATIC, CENTER, "register", "(Ljava/lang/String;)V", false);
                            }
                        }
                        super.visitInsn(opcode);
                    }

                    @Override
                    public void visitMaxs(int maxStack, int maxLocals) {
                        // Each inserted pair pushes one string and invokestatic consumes it, so at
                        // least one stack slot is needed; no locals are added.
                        super.visitMaxs(Math.max(maxStack, 1), maxLocals);
                    }
                };
            }
        }, 0);
        File target = new File(classes, CENTER + ".class");
        Files.write(target.toPath(), writer.toByteArray());
        System.out.println("ARouterRegister: " + names.size() + " route classes registered in " + target);
    }
}
