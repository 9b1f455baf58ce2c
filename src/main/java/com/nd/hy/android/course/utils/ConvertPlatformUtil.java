/*
 * Turns a course's catalog tree into the platform's PlatformCatalog and PlatformResource models.
 * It recurses depth first and, inside each catalog, converts its resources before its child
 * catalogs. Every converted resource is also offered to putLastStudy, which writes into the
 * caller's shared ExtendData; after a full pass that data holds the first resource converted and
 * the one whose id matches lastResourceId. The root converter numbers the titles of its direct
 * children through a string resource, while convertStatus and convertType map the raw codes to
 * enums.
 */
package com.nd.hy.android.course.utils;

import com.nd.hy.android.course.R;
import com.nd.hy.android.elearning.course.data.model.CourseCatalog;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.platform.course.core.model.ExtendData;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.model.ResourceType;

import java.util.ArrayList;
import java.util.List;

public class ConvertPlatformUtil {

    public static final String DURATION = "duration";
    public static final String STAR = "star";
    public static final String SCORE = "score";


    public ConvertPlatformUtil() {
    }


    /**
     * Entry point for a top-level catalog, which is always placed at level 1 with the caller's
     * index.
     */
    public static PlatformCatalog convertRootCatalog(ExtendData viewModel, String lastResourceId, CourseCatalog.ChildrenEntity entityCatalog, int index) {
        return convertCatalog(viewModel, lastResourceId, entityCatalog, 1, index);
    }

    public static PlatformResource convertRootResource(ExtendData viewModel, String lastResourceId, CourseCatalog.ResourceListEntity entityRes) {
        // Handles resources that sit directly under the course, outside any catalog, so their
        // catalog id and parent title are empty strings.
        return convertResource(viewModel, lastResourceId, entityRes, "", "");
    }

    /**
     * Root variant: the catalog keeps its own id, and its resources get that id and the catalog's
     * title.
     */
    private static PlatformCatalog convertCatalog(ExtendData viewModel, String lastResourceId, CourseCatalog.ChildrenEntity entityCatalog, int level, int index) {
        String parentTitle = entityCatalog.getTitle();
        String catalogId = entityCatalog.getId();
        PlatformCatalog platformCatalog = new PlatformCatalog();
        platformCatalog.setTitle(parentTitle);
        platformCatalog.setLevel(level);
        platformCatalog.setIndex(index);
        platformCatalog.setCatalogId(catalogId);

        List<CourseCatalog.ResourceListEntity> resourceList = entityCatalog.getResourceList();
        if (resourceList != null && !resourceList.isEmpty()) {
            List<PlatformResource> resources = new ArrayList();
            for (CourseCatalog.ResourceListEntity entityRes : resourceList) {
                PlatformResource res = convertResource(viewModel, lastResourceId, entityRes, String.valueOf(catalogId), parentTitle);
                resources.add(res);
            }
            platformCatalog.setResources(resources);
        }

        List<CourseCatalog.ChildrenEntity> children = entityCatalog.getChildren();
        if (children != null && !children.isEmpty()) {
            List<PlatformCatalog> platformCatalogs = new ArrayList<>();
            int index2 = 0;
            for (CourseCatalog.ChildrenEntity child : children) {
                index2++;
                // Children are passed this root's id and title rather than their own, and they get
                // 0-based indexes but 1-based numbers in their titles. Example: with root index 2,
                // the third child "Intro" is converted with index 2 and retitled from
                // format(course_section_title, 2, 3, "Intro"). Retitling runs after the recursive
                // call, so anything below has already captured the raw title, and deeper catalogs
                // are never renumbered.
                PlatformCatalog childCatalog = convertCatalog(viewModel, lastResourceId, child, level + 1, index2 - 1, String.valueOf(catalogId), parentTitle);
                String title = getSectionTitle(index, index2, childCatalog.getTitle());
                childCatalog.setTitle(title);
                platformCatalogs.add(childCatalog);
            }
            platformCatalog.setChildren(platformCatalogs);
        }

        return platformCatalog;
    }

    /**
     * Non-root variant: the catalog id set here is the parentCatalogId argument. That is the
     * root's id for first-level children and the catalog's own id further down. Its resources get
     * that same id, with grantParentTitle as their parent title.
     */
    private static PlatformCatalog convertCatalog(ExtendData viewModel, String lastResourceId, CourseCatalog.ChildrenEntity entityCatalog, int level, int index, String parentCatalogId, String grantParentTitle) {
        String parentTitle = entityCatalog.getTitle();
        PlatformCatalog platformCatalog = new PlatformCatalog();
        platformCatalog.setTitle(parentTitle);
        platformCatalog.setLevel(level);
        platformCatalog.setIndex(index);
        platformCatalog.setCatalogId(String.valueOf(parentCatalogId));

        List<CourseCatalog.ResourceListEntity> resourceList = entityCatalog.getResourceList();
        if (resourceList != null && !resourceList.isEmpty()) {
            List<PlatformResource> resources = new ArrayList();
            for (CourseCatalog.ResourceListEntity entityRes : resourceList) {
                PlatformResource res = convertResource(viewModel, lastResourceId, entityRes, parentCatalogId, grantParentTitle);
                resources.add(res);
            }
            platformCatalog.setResources(resources);
        }

        List<CourseCatalog.ChildrenEntity> children = entityCatalog.getChildren();
        if (children != null && !children.isEmpty()) {
            List<PlatformCatalog> platformCatalogs = new ArrayList();
            int index2 = 0;
            for (CourseCatalog.ChildrenEntity child : children) {
                // Each deeper child is passed its own id and this catalog's raw title, and indexes
                // run 0, 1, 2 in list order.
                PlatformCatalog childCatalog = convertCatalog(viewModel, lastResourceId, child, level + 1, index2, String.valueOf(child.getId()), parentTitle);
                platformCatalogs.add(childCatalog);
                index2++;
            }
            platformCatalog.setChildren(platformCatalogs);
        }

        return platformCatalog;
    }

    private static PlatformResource convertResource(ExtendData viewModel, String lastResourceId, CourseCatalog.ResourceListEntity entityRes, String catalogId, String parentTitle) {
        String resourceId = entityRes.getResourceId();
        int statusCode = entityRes.getStatus();
        String title = entityRes.getName();
        int resourceTypeCode = entityRes.getResourceType();
        String subTitle = entityRes.getName();
        int duration = entityRes.getDuration();
        long fileSize = entityRes.getFileSize();
        boolean lock = entityRes.getLocked();

        PlatformResource resource = new PlatformResource();
        resource.setResourceId(resourceId);
        resource.setUuid(entityRes.getUuid());

        // A locked resource reports LOCK regardless of its study status code.
        if (lock) {
            resource.setStatus(ResourceStatus.LOCK);
        } else {
            resource.setStatus(convertStatus(statusCode));
        }
        // The resource name is used for both the title and the subtitle.
        resource.setTitle(title);
        resource.setFileSize(fileSize);
        resource.setOriginalType(resourceTypeCode);
        ResourceType resourceType = convertType(resourceTypeCode);
        resource.setType(resourceType);
        resource.setSubTitle(subTitle);
        resource.setCatalogId(catalogId);
        resource.setParentTitle(parentTitle);
        resource.setDuration(duration);

        // Extra fields go into the resource's own ExtendData. The duration entry stores
        // getTotalLength as a string, which for some types is a file size rather than a time.
        ExtendData data = resource.getExData();
        data.put(DURATION, String.valueOf(getTotalLength(entityRes)), true);
        data.put("courseResource_isallowed_download", entityRes.isDownloadable(), true);
        data.put(STAR, entityRes.getStar(), true);
        data.put(SCORE, entityRes.getScore(), true);
        data.put("courseResource_experience_config", entityRes.getExperienceConfig(), true);

        // Runs last so that the resource is fully filled in when it is stored in the shared view
        // model.
        putLastStudy(viewModel, lastResourceId, resource);
        return resource;
    }

    private static void putLastStudy(ExtendData viewModel, String lastResourceId, PlatformResource resource) {
        // A later match overwrites an earlier one, so with duplicate ids the last converted
        // resource wins. The first-study slot is filled only while it is empty, so it keeps the
        // first resource converted in the pass, provided the caller starts with that slot empty.
        if (lastResourceId != null && lastResourceId.equals(resource.getResourceId())) {
            viewModel.put("courseCatalog_last_study_resource", resource, true);
        }
        if (viewModel.get("courseCatalog_first_study_resource") == null) {
            viewModel.put("courseCatalog_first_study_resource", resource, true);
        }
    }

    /**
     * Codes 0, 1 and 2 map to UNDO, STUDYING and FINISH; any other code, such as -1 or 3, falls
     * back to UNDO.
     */
    public static ResourceStatus convertStatus(int statusCode) {
        ResourceStatus status;
        switch (statusCode) {
            case 0:
                status = ResourceStatus.UNDO;
                break;
            case 1:
                status = ResourceStatus.STUDYING;
                break;
            case 2:
                status = ResourceStatus.FINISH;
                break;
            default:
                status = ResourceStatus.UNDO;
        }
        return status;
    }

    /**
     * Codes 0 to 4 and 6 are the local types, and 101 to 105 are their NDR counterparts; any
     * unlisted code, including 5, becomes UNKNOWN.
     */
    public static ResourceType convertType(int resourceTypeCode) {
        ResourceType resourceType;
        switch (resourceTypeCode) {
            case 0:
                resourceType = ResourceType.VIDEO;
                break;
            case 1:
                resourceType = ResourceType.DOCUMENT;
                break;
            case 2:
                resourceType = ResourceType.EXERCISE;
                break;
            case 3:
                resourceType = ResourceType.URL;
                break;
            case 4:
                resourceType = ResourceType.VR;
                break;
            case 6:
                resourceType = ResourceType.PANORAMA;
                break;
            case 101:
                resourceType = ResourceType.NDR_VIDEO;
                break;
            case 102:
                resourceType = ResourceType.NDR_DOCUMENT;
                break;
            case 103:
                resourceType = ResourceType.NDR_EXERCISE;
                break;
            case 104:
                resourceType = ResourceType.NDR_URL;
                break;
            case 105:
                resourceType = ResourceType.NDR_VR;
                break;
            default:
                resourceType = ResourceType.UNKNOWN;
        }
        return resourceType;
    }

    /**
     * Whatever the parameter names say, the root converter passes the root's index and the child's
     * 1-based position as the first two format arguments.
     */
    private static String getSectionTitle(int level, int index, String title) {
        return String.format(AppContextUtil.getContext().getResources().getString(R.string.course_section_title), level, index, title);
    }

    public static long getTotalLength(CourseCatalog.ResourceListEntity entityRes) {
        int resourceTypeCode = entityRes.getResourceType();
        int duration = entityRes.getDuration();
        long fileSize = entityRes.getFileSize();
        ResourceType resourceType = convertType(resourceTypeCode);
        // Compares resource levels rather than enum identity. Any type whose level equals that of
        // UNKNOWN or EXERCISE yields the file size, and every other type yields the int duration
        // widened to long. For example, code 2 (EXERCISE) or code 99 (UNKNOWN) returns
        // getFileSize().
        if (resourceType.getResLevel() != ResourceType.UNKNOWN.getResLevel() && resourceType.getResLevel() != ResourceType.EXERCISE.getResLevel()) {
            return duration;
        } else {
            return fileSize;
        }
    }
}
