/*
 * A protocol buffer message with two fields: an enum-coded version number (field 1) and an
 * optional metadata submessage (field 3) held in a oneof. It comes with a Builder and a shared
 * parser. Parsing runs from PARSER into a fresh Builder, through the tag loop in
 * Builder.mergeFrom(CodedInputStream), and out through buildPartial. Serialization goes through
 * writeTo and getSerializedSize, which must skip and write exactly the same fields. Built messages
 * cache their size, hash and initialization result. The Builder keeps the metadata either as a
 * plain message or inside a lazily created SingleFieldBuilderV3, and buildPartial decides which
 * one to read.
 */
package com.bribetra.dot.serialization2;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;

public final class MagnifEyeLivenessContent extends GeneratedMessageV3 implements MessageOrBuilder {

    /**
     * Shared empty message, created first in the static block because newBuilder and toBuilder
     * compare against it.
     */
    private static final MagnifEyeLivenessContent DEFAULT_INSTANCE;

    private static final Parser<MagnifEyeLivenessContent> PARSER;

    static {
        DEFAULT_INSTANCE = new MagnifEyeLivenessContent();
        // Each parse failure still attaches the partially built message to the thrown exception,
        // so callers can inspect what was read before the error.
        PARSER = new AbstractParser<MagnifEyeLivenessContent>() {

            public MagnifEyeLivenessContent parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw new InvalidProtocolBufferException(e).setUnfinishedMessage(builder.buildPartial());
                }
                // buildPartial is used instead of build, and build could not fail anyway because
                // isInitialized always ends up true.
                return builder.buildPartial();
            }
        };
    }

    /**
     * Raw enum number; it is not checked against the Platform constants, so unrecognized numbers
     * are kept.
     */
    private int version_;

    /**
     * Set only to 0 (metadata absent) or 3 (metadata present, matching its field number) anywhere
     * in the shown code.
     */
    private int oneofMetadataCase_;

    /**
     * Holds a Metadata instance when oneofMetadataCase_ is 3; otherwise it is ignored.
     */
    private Object metadata_;

    /**
     * Tri-state cache: -1 means not computed, 0 means false, 1 means true.
     */
    private byte memoizedIsInitialized;

    private MagnifEyeLivenessContent() {
        memoizedIsInitialized = -1;
        version_ = 0;
    }

    private MagnifEyeLivenessContent(Builder builder) {
        super(builder);
        version_ = 0;
        memoizedIsInitialized = -1;
    }

    public static MagnifEyeLivenessContent getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public MagnifEyeLivenessContent getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public Builder newBuilderForType() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
    }

    @Override
    public Builder toBuilder() {
        // The default instance needs no merge; any other instance is copied field by field through
        // mergeFromContent.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFromContent(this);
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
        return DotProtos.METADATA_FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(
                MagnifEyeLivenessContent.class, Builder.class);
    }

    /**
     * No field is required, so the first call stores 1 and every later call returns true.
     */
    public boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) {
            return true;
        }
        if (isInitialized == 0) {
            return false;
        }

        memoizedIsInitialized = 1;
        return true;
    }

    public void writeTo(CodedOutputStream output) throws IOException {
        // The version is left off the wire when it equals Platform.WEB's number; getSerializedSize
        // must apply the same test or the computed size will not match the bytes written.
        if (version_ != Platform.WEB.getNumber()) {
            output.writeEnum(1, version_);
        }
        // Metadata is written only when the oneof case is 3, regardless of what metadata_ holds.
        if (oneofMetadataCase_ == 3) {
            output.writeMessage(3, (Metadata) metadata_);
        }
        unknownFields.writeTo(output);
    }

    public int getSerializedSize() {
        // memoizedSize is -1 until first computed; the message is immutable, so the cached value
        // stays valid.
        int size = memoizedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        if (version_ != Platform.WEB.getNumber()) {
            size += CodedOutputStream.computeEnumSize(1, version_);
        }
        if (oneofMetadataCase_ == 3) {
            size += CodedOutputStream.computeMessageSize(3, (Metadata) metadata_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof MagnifEyeLivenessContent)) {
            // Non-matching types fall back to the generic descriptor-based comparison in the
            // superclass.
            return super.equals(obj);
        }
        MagnifEyeLivenessContent other = (MagnifEyeLivenessContent) obj;

        if (version_ != other.version_) return false;
        // Oneof case index: 2 = not set, 1 = metadata, 0 = unrecognized
        int thisCase = oneofMetadataCase_ != 0 ? oneofMetadataCase_ != 3 ? 0 : 1 : 2;
        int otherCase = other.oneofMetadataCase_ != 0 ? other.oneofMetadataCase_ != 3 ? 0 : 1 : 2;
        // Cases 3 and 0 map to 1 and 2, so caseEquals compares them directly; it throws
        // NullPointerException only for a first index of 0, which comes from a case other than 0
        // or 3.
        if (!OneofCases.caseEquals(thisCase, otherCase)) {
            return false;
        }
        switch (oneofMetadataCase_) {
            case 3:
                // The case check above guarantees other also has case 3 here, so the
                // default-instance branch is not reached.
                if (!((Metadata) metadata_)
                        .equals(other.oneofMetadataCase_ == 3
                                ? (Metadata) other.metadata_ : Metadata.getDefaultInstance())) return false;
                break;
            case 0:
            default:
        }
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    public int hashCode() {
        // Zero means not yet computed, so a hash that comes out as exactly 0 is recomputed on each
        // call.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + DotProtos.METADATA_DESCRIPTOR.hashCode();
        hash = (37 * hash) + 1;
        // The version is mixed in even when it is the default, which keeps the hash consistent
        // with equals, since equals also compares version_ unconditionally.
        hash = (53 * hash) + version_;
        switch (oneofMetadataCase_) {
            case 3:
                hash = (37 * hash) + 3;
                hash = (53 * hash) + ((Metadata) metadata_)
                        .hashCode();
                break;
            case 0:
            default:
        }
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * The returned builder reports edits to parent, so an enclosing builder learns when this
     * nested value changes.
     */
    protected Builder newBuilderForType(BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
    }

    /**
     * Returns a new empty message rather than DEFAULT_INSTANCE, so the caller gets its own object.
     */
    protected Object newInstance(UnusedPrivateParameter unused) {
        return new MagnifEyeLivenessContent();
    }

    public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements MessageOrBuilder {


        /**
         * Bit 1 records that the version was set explicitly; buildPartial copies version_ only
         * when this bit is on.
         */
        private int bitField0;

        private int oneofMetadataCase_;

        /**
         * Used only while metadataBuilder is null; once the field builder exists it owns the value
         * and this is nulled.
         */
        private Metadata metadata_;

        private SingleFieldBuilderV3<Metadata, Metadata.Builder, MessageOrBuilder> metadataBuilder;

        private int version_;

        private Builder() {
            version_ = 0;
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            version_ = 0;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DotProtos.METADATA_FIELD_ACCESSOR_TABLE.ensureFieldAccessorsInitialized(
                    MagnifEyeLivenessContent.class, Builder.class);
        }

        public Builder clear() {
            super.clear();
            bitField0 = 0;
            version_ = 0;
            // The existing field builder is emptied but kept, so child builders already handed out
            // stay attached.
            if (metadataBuilder != null) {
                metadataBuilder.clear();
            }
            oneofMetadataCase_ = 0;
            metadata_ = null;
            return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
            return DotProtos.METADATA_DESCRIPTOR;
        }

        public MagnifEyeLivenessContent getDefaultInstanceForType() {
            return getDefaultInstance();
        }

        public MagnifEyeLivenessContent build() {
            MagnifEyeLivenessContent result = buildPartial();
            // Because the result's isInitialized always returns true, this exception is never
            // thrown.
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        public MagnifEyeLivenessContent buildPartial() {
            MagnifEyeLivenessContent result = new MagnifEyeLivenessContent(this);
            int from_bitField0_ = bitField0;
            if (from_bitField0_ != 0) {
                // Example: after setVersion(2), bitField0 is 1, so result.version_ becomes 2; with
                // bitField0 at 0 it keeps the constructor's 0.
                if ((from_bitField0_ & 1) != 0) {
                    result.version_ = version_;
                }
            }
            result.oneofMetadataCase_ = oneofMetadataCase_;
            result.metadata_ = metadata_;
            // When a field builder exists it holds the live value, so its build replaces whatever
            // was copied from metadata_ on the line above.
            if (oneofMetadataCase_ == 3 &&
                    metadataBuilder != null) {
                result.metadata_ = metadataBuilder.build();
            }
            onBuilt();
            return result;
        }

        public Builder clone() {
            return (Builder) super.clone();
        }

        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field) {
            return (Builder) super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return (Builder) super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return (Builder) super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return (Builder) super.addRepeatedField(field, value);
        }

        /**
         * Same-type messages take the field-wise path; any other Message is merged reflectively by
         * the superclass.
         */
        public Builder mergeFrom(Message other) {
            if (other instanceof MagnifEyeLivenessContent) {
                return mergeFromContent((MagnifEyeLivenessContent) other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFromContent(MagnifEyeLivenessContent other) {
            // Merging the default instance would change nothing, so the builder returns early and
            // skips the onChanged notification.
            if (other == DEFAULT_INSTANCE) return this;
            // A zero version in other is treated as unset, so merging can never reset this
            // builder's version back to 0.
            if (other.version_ != 0) {
                setVersion(other.version_);
            }
            // Oneof case index: 2 = not set, 1 = metadata, 0 = unrecognized
            int otherCase = other.oneofMetadataCase_ != 0 ? other.oneofMetadataCase_ != 3 ? 0 : 1 : 2;
            // Example: other's case 3 gives otherCase 1 and index 0, so metadata is merged; case 0
            // gives otherCase 2 and index 1, so metadata is skipped.
            if (OneofCases.oneofCaseToIndex(otherCase) == 0) {
                mergeMetadata(other.oneofMetadataCase_ == 3
                        ? (Metadata) other.metadata_ : Metadata.getDefaultInstance());
            }
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        public boolean isInitialized() {
            return true;
        }

        /**
         * The tag loop ends on tag 0 (end of input) or when parseUnknownField returns false.
         */
        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            continue;
                        // Tag 8 is field 1 with varint wire type (1 << 3 | 0); a repeated
                        // occurrence overwrites the earlier value.
                        case 8:
                            version_ = input.readEnum();
                            bitField0 |= 1;
                            continue;
                        // Tag 26 is field 3 with length-delimited wire type (3 << 3 | 2);
                        // readMessage merges into the existing metadata builder, so repeated
                        // occurrences combine.
                        case 26:
                            input.readMessage(getMetadataFieldBuilder().getBuilder(),
                                    extensionRegistry);
                            oneofMetadataCase_ = 3;
                            continue;
                    }
                    // Tags not handled above, including field 2 in the descriptor, are kept in the
                    // unknown-field set.
                    if (!parseUnknownField(input, extensionRegistry, tag))
                        done = true;
                }
            } catch (InvalidProtocolBufferException e) {
                // Unwrapping surfaces the underlying I/O failure, when there is one, instead of
                // the protobuf wrapper.
                throw e.unwrapIOException();
            } finally {
                // Runs even when parsing fails, so a parent builder is still told that partial
                // content arrived.
                onChanged();
            }
            return this;
        }

        public void setVersion(int value) {
            version_ = value;
            bitField0 |= 1;
            onChanged();
        }

        /**
         * Unlike setVersion, this returns the builder, so calls can be chained.
         */
        public Builder setPlatformAndroid() {
            bitField0 |= 1;
            version_ = Platform.ANDROID.getNumber();
            onChanged();
            return this;
        }

        /**
         * The value is built immediately, so later edits to builderForValue do not reach this
         * message.
         */
        public Builder setMetadata(Metadata.Builder builderForValue) {
            if (metadataBuilder == null) {
                metadata_ = builderForValue.build();
                onChanged();
            } else {
                metadataBuilder.setMessage(builderForValue.build());
            }
            oneofMetadataCase_ = 3;
            return this;
        }

        public void mergeMetadata(Metadata value) {
            if (metadataBuilder == null) {
                // An existing non-default value is merged field by field; otherwise value replaces
                // it outright.
                if (oneofMetadataCase_ == 3 &&
                        metadata_ != Metadata.getDefaultInstance()) {
                    metadata_ = Metadata.newBuilder(metadata_)
                            .mergeFrom(value).buildPartial();
                } else {
                    metadata_ = value;
                }
                onChanged();
            } else {
                // If another case were active, its content would be overwritten rather than
                // merged.
                if (oneofMetadataCase_ == 3) {
                    metadataBuilder.mergeFrom(value);
                } else {
                    metadataBuilder.setMessage(value);
                }
            }
            oneofMetadataCase_ = 3;
        }

        /**
         * Calling this marks metadata as present (case 3) even if the caller only reads the
         * returned builder.
         */
        private SingleFieldBuilderV3<Metadata, Metadata.Builder, MessageOrBuilder> getMetadataFieldBuilder() {
            if (metadataBuilder == null) {
                // The field builder starts from the default instance unless metadata is already
                // the active case.
                if (!(oneofMetadataCase_ == 3)) {
                    metadata_ = Metadata.getDefaultInstance();
                }
                metadataBuilder = new SingleFieldBuilderV3<>(
                        metadata_, getParentForChildren(), isClean());
                // From here on the field builder is the only holder of the value; buildPartial and
                // mergeMetadata read it instead of metadata_.
                metadata_ = null;
            }
            oneofMetadataCase_ = 3;
            onChanged();
            return metadataBuilder;
        }

        public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
        }

    }

    /**
     * Every instance returns the same static parser, so any message of this type parses through
     * the tag loop above.
     */
    public Parser<MagnifEyeLivenessContent> getParserForType() {
        return PARSER;
    }
}
