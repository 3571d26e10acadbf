package com.bribetra.dot.serialization2;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

public final class MagnifEyeLivenessProtos {
    static final Descriptors.Descriptor contentDescriptor;

    static final GeneratedMessageV3.FieldAccessorTable accessorTable;

    static {
        String[] descriptorData = {
                "\n9com/bribetra/dot/serialization/magnifeyeliveness.proto\u0012"
                        + "\u001Bdot.face.liveness.magnifeye\u001A+com/"
                        + "bribetra/dot/serialization/dot.proto\u001A-com/bribetra/dot/seriali"
                        + "zation/types.proto\"h\n\u0018MagnifEyeLivenessContent\u0012\u000F\n\u0007ver"
                        + "sion\u0018\u0001 \u0001("
                        + "\u0005\u0012\u001A\n\u0006images\u0018\u0002 \u0003(\u000B2\n."
                        + "dot.Image\u0012\u001F\n\bmetadata\u0018\u0003 \u0001(\u000B2\r.dot."
                        + "MetadataB>\n!com.bribetra.dot.serializationB\u0017MagnifEyeLivenessProtosP\u0001b\u0006pro"
                        + "to3" };
        contentDescriptor = Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[] { DotProtos.getDescriptor(), TypesProtos.getDescriptor() })
                .getMessageTypes().get(0);
        accessorTable = new GeneratedMessageV3.FieldAccessorTable(contentDescriptor,
                new String[] { "Version", "Images", "Metadata", });
    }
}
